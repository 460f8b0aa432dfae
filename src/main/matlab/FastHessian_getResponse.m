function v = FastHessian_getResponse(row, column, a, b)
% FastHessian_getResponse  Response of layer a at a grid point of layer b.
%   v = FastHessian_getResponse(row, column, a, b) is layer a's response at the image position
%   of (row, column) in layer b's grid. row and column may be arrays of one size.

scale = b.step / a.step;
v = reshape(a.responses(sub2ind(size(a.responses), floor((row - 1) * scale) + 1, ...
                                floor((column - 1) * scale) + 1)), size(row));
end
