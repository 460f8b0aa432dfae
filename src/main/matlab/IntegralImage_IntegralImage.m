function pic = IntegralImage_IntegralImage(I)
% IntegralImage_IntegralImage  Integral image of an image.
%   pic = IntegralImage_IntegralImage(I) gives pic(r,c), the sum of the image over rows 1..r
%   and columns 1..c, after GreyImage has made it grey with values from 0 to 1.

pic = cumsum(cumsum(GreyImage(I), 1), 2);
end
