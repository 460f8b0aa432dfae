function img = GreyImage(I)
% GreyImage  An image as a grey double matrix with values from 0 to 1.
%   img = GreyImage(I) makes an M-by-N-by-3 colour image grey (0.2989 R + 0.5870 G +
%   0.1140 B) and brings values to 0..1: integer classes by their class maximum, double data
%   with any value above 1 as 0..255, divided by 255.

img = double(I);
if isinteger(I)
    img = img / double(intmax(class(I)));
end
if size(img, 3) == 3
    img = 0.2989 * img(:, :, 1) + 0.5870 * img(:, :, 2) + 0.1140 * img(:, :, 3);
end
if ~isinteger(I) && any(img(:) > 1)
    img = img / 255;
end
end
