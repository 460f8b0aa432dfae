function an = IntegralImage_HaarX(row, col, s, img)
% IntegralImage_HaarX  Haar wavelet response in x of size s at (row, col).
%   an = IntegralImage_HaarX(row, col, s, img) is the right half minus the left half of the
%   s-by-s box centred on (row, col): positive where the image brightens to the right.

h = floor(s / 2);
an = IntegralImage_BoxIntegral(row - h, col, s, h, img) ...
   - IntegralImage_BoxIntegral(row - h, col - h, s, h, img);
end
